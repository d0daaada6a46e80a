package br.gov.pi.tce.sagres.entity.v2020;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

/**
 * Tabela de referência Codigo_Subelemento: Subelemento de despesa, filho de um elemento de despesa.
 * Carregada do baseInicial.zip com o id que vem no arquivo.
 * O elemento é gravado pela coluna idCodElementoDespesa; a associação só lê. Assim o subelemento
 * lido do .dat (que traz uma cópia do elemento) é gravado na mesma transação em que o elemento o foi,
 * sem o Hibernate tomar a cópia por entidade nova (ver readObject).
 */
@Entity
@Table(name = "Codigo_Subelemento", schema = "TCE")
@NamedQueries(value = {
    @NamedQuery(name = "CodigoSubelemento.orderByNumero", query = "select e from CodigoSubelemento e order by numero ")
})
public class CodigoSubelemento extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @Column(name = "id_CodSubelemento", nullable = false)
    private Integer idCodSubelemento;
    @NotNull(message = "O número é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Length(max = 8, message = "O número pode ter no máximo 8 caracteres.")
    @Column(name = "nu_Subelemento", nullable = false, length = 8)
    private String numero;
    @NotEmpty(message = "A descrição é um campo de preenchimento obrigatório.")
    @Length(max = 255, message = "A descrição pode ter no máximo 255 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_Subelemento", nullable = false, length = 255)
    private String descricao;
    // elemento de despesa ao qual o subelemento pertence
    @JoinColumn(name = "id_CodElementoDespesa", referencedColumnName = "id_CodElementoDespesa", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private CodigoElementoDespesa codigoElementoDespesa;
    @Column(name = "id_CodElementoDespesa")
    private Integer idCodElementoDespesa;

    @OneToMany(mappedBy = "codigoSubelemento")
    private List<Empenho> empenhoList;

    public CodigoSubelemento() {
    }

    public Integer getIdCodSubelemento() {
        return idCodSubelemento;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public CodigoElementoDespesa getCodigoElementoDespesa() {
        return codigoElementoDespesa;
    }

    public void setCodigoElementoDespesa(CodigoElementoDespesa codigoElementoDespesa) {
        this.codigoElementoDespesa = codigoElementoDespesa;
        this.idCodElementoDespesa = codigoElementoDespesa != null ? codigoElementoDespesa.getIdCodElementoDespesa() : null;
    }

    public Integer getIdCodElementoDespesa() {
        return idCodElementoDespesa;
    }

    public void setIdCodElementoDespesa(Integer idCodElementoDespesa) {
        this.idCodElementoDespesa = idCodElementoDespesa;
    }

    public List<Empenho> getEmpenhoList() {
        return empenhoList;
    }

    public void setEmpenhoList(List<Empenho> empenhoList) {
        this.empenhoList = empenhoList;
    }

    // Lido do .dat: guarda só o id do elemento, pois a cópia do elemento não é a entidade gerenciada.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (codigoElementoDespesa != null) {
            if (idCodElementoDespesa == null) {
                idCodElementoDespesa = codigoElementoDespesa.getIdCodElementoDespesa();
            }
            codigoElementoDespesa = null;
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (getIdCodSubelemento() != null ? getIdCodSubelemento().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CodigoSubelemento)) {
            return false;
        }
        CodigoSubelemento other = (CodigoSubelemento) object;
        if ((this.getIdCodSubelemento() == null && other.getIdCodSubelemento() != null) || (this.getIdCodSubelemento() != null && !this.getIdCodSubelemento().equals(other.getIdCodSubelemento()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return this.getNumero() + " - " + this.getDescricao();
    }
}
