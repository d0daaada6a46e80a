/*
 * Stores a Unidade Gestora's own record: a six-character code, a description, the current
 * reference month and year, the month and year it started reporting, and a one-character status.
 * Months run from 1 to 13 and years from 2000 to 2020. getNomeDoMesReferencia turns the reference
 * month into a Portuguese month name, where 13 names the closing of the fiscal year. Every setter
 * reports the old and new value through the inherited changeSupport. equals and hashCode use only
 * the id, and toString shows code and description.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * A própria Unidade Gestora no seu banco de dados (tabela TCE.UGESTORA), criada pelo Login no primeiro
 * acesso a partir do CodigoUGestora. Guarda a competência atual (mês/ano de referência; o mês 13 é o
 * encerramento do exercício) e a competência em que a UG iniciou a prestação de contas.
 */
@Entity
@Table(name = "UGestora", schema = "TCE")
public class UnidadeGestora extends EntityTCE implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Thirteen names indexed by month minus one; index 12 holds the name for month 13.
     */
    private static final String[] NOMES_MESES = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho",
        "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro", "Encerramento do Exercício"};
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_UGestora", nullable = false)
    private Integer idUnidadeGestora;
    @NotEmpty(message = "O código da Unidade Gestora é de preenchimento obrigatório.")
    @Length(max = 6, message = "O código da Unidade Gestora pode ter no máximo 6 caracteres.")
    @Basic(optional = false)
    @Column(name = "nu_UGestora", nullable = false, length = 6)
    private String codigoUG;
    @NotEmpty(message = "A descrição da Unidade Gestora é de preenchimento obrigatório.")
    @Length(max = 150, message = "A descrição da Unidade Gestora pode ter no máximo 150 caracteres.")
    @Basic(optional = false)
    @Column(name = "de_UGestora", nullable = false, length = 150)
    private String descricao;
    @Range(min = 1, max = 13, message = "O mês de referência informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;
    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;
    @Range(min = 1, max = 13, message = "O mês inicial informado é inválido.")
    @NotNull(message = "O mês inicial deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesInicial", nullable = false)
    private Short mesInicial;
    @Range(min = 2000, max = 2020, message = "O ano inicial informado é inválido.")
    @NotNull(message = "O ano inicial deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoInicial", nullable = false)
    private Short anoInicial;
    // Situação da remessa ao TCE ("0" = não enviada).
    @Length(max = 1, message = "A situação pode ter no máximo 1 caracter.")
    @Column(name = "st_CE", length = 1)
    private String statusCE;

    public UnidadeGestora() {
    }

    public Integer getIdUnidadeGestora() {
        return idUnidadeGestora;
    }

    public String getCodigoUG() {
        return codigoUG;
    }

    public void setCodigoUG(String codigoUG) {
        String oldValue = this.codigoUG;
        this.codigoUG = codigoUG;
        // Fires "codigoUG" with both values; the other setters below do the same under their own
        // property names.
        changeSupport.firePropertyChange("codigoUG", oldValue, codigoUG);
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        String oldValue = this.descricao;
        this.descricao = descricao;
        changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesInicial() {
        return mesInicial;
    }

    public void setMesInicial(Short mesInicial) {
        Short oldValue = this.mesInicial;
        this.mesInicial = mesInicial;
        changeSupport.firePropertyChange("mesInicial", oldValue, mesInicial);
    }

    public Short getAnoInicial() {
        return anoInicial;
    }

    public void setAnoInicial(Short anoInicial) {
        Short oldValue = this.anoInicial;
        this.anoInicial = anoInicial;
        changeSupport.firePropertyChange("anoInicial", oldValue, anoInicial);
    }

    public void setStatusCE(String statusCE) {
        String oldValue = this.statusCE;
        this.statusCE = statusCE;
        changeSupport.firePropertyChange("statusCE", oldValue, statusCE);
    }

    /**
     * Nome do mês de referência (usado no resumo da remessa).
     */
    public String getNomeDoMesReferencia() {
        // Checks for null and for values outside 1 to NOMES_MESES.length (13) before indexing, so
        // an invalid month gives "" instead of an exception.
        if (mesReferencia == null || mesReferencia.intValue() < 1 || mesReferencia.intValue() > NOMES_MESES.length) {
            return "";
        }
        // For example, 3 gives NOMES_MESES[2], "Março", and 13 gives "Encerramento do Exercício".
        return NOMES_MESES[mesReferencia.intValue() - 1];
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 while the id is null.
        hash += (getIdUnidadeGestora() != null ? getIdUnidadeGestora().hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UnidadeGestora)) {
            return false;
        }
        UnidadeGestora other = (UnidadeGestora) object;
        // Two unsaved instances, both with a null id, count as equal; otherwise the ids must match
        // by value.
        if ((this.getIdUnidadeGestora() == null && other.getIdUnidadeGestora() != null) || (this.getIdUnidadeGestora() != null && !this.getIdUnidadeGestora().equals(other.getIdUnidadeGestora()))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the code and the description separated by " - ".
        return this.getCodigoUG() + " - " + this.getDescricao();
    }

}
