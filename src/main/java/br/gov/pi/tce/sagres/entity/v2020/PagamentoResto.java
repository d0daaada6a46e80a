/*
 * Maps one payment installment of a RestoInscrito to the TCE.PagamentoResto table and describes
 * its layout in a fixed-width text row. Here the record carries its own valorPagamento, read from
 * columns 46–61 and marked @Somar. It also keeps the list of ItemPagamentoResto that
 * getSomatorioItemPagamentoResto adds up. The transient AtributoChave fields carry RestoInscrito
 * properties. inicializaTransientes fills them from a linked RestoInscrito, getNamedQuery counts
 * rows with the same restoInscrito and numeroParcela, and montaIdentificadorRegistro labels a row.
 */
package br.gov.pi.tce.sagres.entity.v2020;

import br.gov.pi.tce.sagres.importacao.AtributoChave;
import br.gov.pi.tce.sagres.importacao.AtributoSimples;
import br.gov.pi.tce.sagres.importacao.MapeamentoIndireto;
import br.gov.pi.tce.sagres.importacao.Somar;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Query;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.NotEmpty;
import org.hibernate.validator.constraints.Range;

/**
 * Pagamento (parcela) de resto a pagar; o valor pago está nos itens (ItemPagamentoResto).
 * valorPagamento é somado pelo Validador (HQL) e pode ficar nulo.
 */
@Entity
@Table(name = "PagamentoResto", schema = "TCE")
@NamedQueries({@NamedQuery(name = "PagamentoResto.naoDeveExistir", query = "select count(*) from PagamentoResto obj "
    + "where obj.restoInscrito = :restoInscrito and obj.numeroParcela = :numeroParcela")})
public class PagamentoResto extends EntityTCE implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "id_PagamentosRestos", nullable = false)
    private Integer idPagamentosRestos;

    @Range(min = 2000, max = 2020, message = "O ano de referência informado é inválido.")
    @NotNull(message = "O ano de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_AnoReferencia", nullable = false)
    private Short anoReferencia;

    @Range(min = 1, max = 12, message = "O mês informado é inválido.")
    @NotNull(message = "O mês de referência deve ser informado.")
    @Basic(optional = false)
    @Column(name = "dt_MesReferencia", nullable = false)
    private Short mesReferencia;

    // Required and fetched lazily. It declares no column range; the transient fields below that
    // target RestoInscrito do.
    @NotNull(message = "O resto inscrito é de preenchimento obrigatório.")
    @JoinColumn(name = "id_RestosInscritos", referencedColumnName = "id_RestosInscritos", nullable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @MapeamentoIndireto
    private RestoInscrito restoInscrito;

    // Not persisted; columns 7–10. The mapeamento paths here and in the next two fields are the
    // same getters that inicializaTransientes calls on restoInscrito.
    @Transient
    @AtributoChave(inicio = 7, fim = 10, classeAlvo = RestoInscrito.class, mapeamento = "ano", nomeCampo = "Ano do empenho")
    private Short ano;

    @Transient
    @AtributoChave(inicio = 11, fim = 20, classeAlvo = RestoInscrito.class, mapeamento = "unidadeOrcamentaria", nomeCampo = "Unidade orçamentária do empenho")
    private String unidadeOrcamentaria;

    // Columns 21–30 give ten characters, three more than the empenho number in Pagamento. Because
    // of this, the parcela and date ranges below sit three columns further right.
    @Transient
    @AtributoChave(inicio = 21, fim = 30, classeAlvo = RestoInscrito.class, mapeamento = "numeroEmpenho", nomeCampo = "Número do empenho")
    private String numeroEmpenho;

    // Columns 31–37 give seven characters, matching the column length.
    @NotEmpty(message = "O número da parcela é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "nu_Parcela", nullable = false, length = 7)
    @AtributoSimples(inicio = 31, fim = 37, nomeCampo = "Número da parcela")
    private String numeroParcela;

    // Columns 38–45 give eight characters.
    @NotNull(message = "A data do pagamento é de preenchimento obrigatório.")
    @Basic(optional = false)
    @Column(name = "dt_Pagamento", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    @AtributoSimples(inicio = 38, fim = 45, nomeCampo = "Data do pagamento")
    private Date dataPagamento;

    // Columns 46–61 give sixteen characters. The column is nullable and has no NotNull, so a
    // record without a value passes validation.
    @Column(name = "vl_Pagamento", precision = 23, scale = 2)
    @AtributoSimples(inicio = 46, fim = 61, nomeCampo = "Valor do pagamento")
    @Somar
    private BigDecimal valorPagamento;

    // Inverse side (mappedBy = "pagamentoResto"), so this list does not write ItemPagamentoResto
    // rows by itself.
    @OneToMany(mappedBy = "pagamentoResto")
    private List<ItemPagamentoResto> itemPagamentoRestoList;

    public PagamentoResto() {
    }

    public Integer getIdPagamentosRestos() {
        return idPagamentosRestos;
    }

    public Short getAnoReferencia() {
        return anoReferencia;
    }

    public void setAnoReferencia(Short anoReferencia) {
        Short oldValue = this.anoReferencia;
        this.anoReferencia = anoReferencia;
        changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
    }

    public Short getMesReferencia() {
        return mesReferencia;
    }

    public void setMesReferencia(Short mesReferencia) {
        Short oldValue = this.mesReferencia;
        this.mesReferencia = mesReferencia;
        changeSupport.firePropertyChange("mesReferencia", oldValue, mesReferencia);
    }

    public RestoInscrito getRestoInscrito() {
        return restoInscrito;
    }

    public void setRestoInscrito(RestoInscrito restoInscrito) {
        RestoInscrito oldValue = this.restoInscrito;
        this.restoInscrito = restoInscrito;
        changeSupport.firePropertyChange("restoInscrito", oldValue, restoInscrito);
    }

    public String getNumeroParcela() {
        return numeroParcela;
    }

    public void setNumeroParcela(String numeroParcela) {
        String oldValue = this.numeroParcela;
        this.numeroParcela = numeroParcela;
        changeSupport.firePropertyChange("numeroParcela", oldValue, numeroParcela);
    }

    public Date getDataPagamento() {
        return dataPagamento;
    }

    public void setDataPagamento(Date dataPagamento) {
        Date oldValue = this.dataPagamento;
        this.dataPagamento = dataPagamento;
        changeSupport.firePropertyChange("dataPagamento", oldValue, dataPagamento);
    }

    public BigDecimal getValorPagamento() {
        return valorPagamento;
    }

    // Like the other setters, it reports the old and new values through changeSupport.
    public void setValorPagamento(BigDecimal valorPagamento) {
        BigDecimal oldValue = this.valorPagamento;
        this.valorPagamento = valorPagamento;
        changeSupport.firePropertyChange("valorPagamento", oldValue, valorPagamento);
    }

    /**
     * Soma dos valores dos itens do pagamento de resto (zero quando não há itens).
     */
    public BigDecimal getSomatorioItemPagamentoResto() {
        // Null item values are skipped. For example, 100.00 and null give 100.00, and a null or
        // empty list gives zero. This sum is computed separately from the stored valorPagamento.
        BigDecimal total = BigDecimal.ZERO;
        if (itemPagamentoRestoList != null) {
            for (ItemPagamentoResto item : itemPagamentoRestoList) {
                if (item.getValorPagamento() != null) {
                    total = total.add(item.getValorPagamento());
                }
            }
        }
        return total;
    }

    public Short getAno() {
        return ano;
    }

    public String getUnidadeOrcamentaria() {
        return unidadeOrcamentaria;
    }

    public String getNumeroEmpenho() {
        return numeroEmpenho;
    }

    @Override
    public int hashCode() {
        // Unsaved instances hash to 0, and the hash changes after the identity id is assigned. Do
        // not keep a new instance in a hash set across persisting it.
        return (getIdPagamentosRestos() != null ? getIdPagamentosRestos().hashCode() : 0);
    }

    // Iguais quando têm o mesmo id (instâncias novas, sem id, só são iguais a si mesmas)
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PagamentoResto)) {
            return false;
        }
        PagamentoResto other = (PagamentoResto) object;
        return this.getIdPagamentosRestos() != null && this.getIdPagamentosRestos().equals(other.getIdPagamentosRestos());
    }

    @Override
    public String toString() {
        // Reads the empenho number from the lazy RestoInscrito, which may load it.
        return "No. Parcela: " + getNumeroParcela()
                + (getRestoInscrito() != null ? " No. Empenho: " + getRestoInscrito().getNumeroEmpenho() : "");
    }

    // obj must be a PagamentoResto, or the cast throws. The returned query is not run; its count
    // is 0 when no row has this restoInscrito and numeroParcela.
    public Query getNamedQuery(Object obj, EntityManager em) {
        PagamentoResto entity = (PagamentoResto) obj;
        Query q = em.createNamedQuery("PagamentoResto.naoDeveExistir");
        q.setParameter("restoInscrito", entity.getRestoInscrito());
        q.setParameter("numeroParcela", entity.getNumeroParcela());
        return q;
    }

    // When restoInscrito is null, the transient fields are left as they are. Otherwise ano,
    // unidadeOrcamentaria and numeroEmpenho are copied straight from it.
    public void inicializaTransientes() {
        if (restoInscrito != null) {
            ano = restoInscrito.getAno();
            unidadeOrcamentaria = restoInscrito.getUnidadeOrcamentaria();
            numeroEmpenho = restoInscrito.getNumeroEmpenho();
        }
    }

    // substring(20, 30) covers columns 21–30 and substring(30, 37) covers columns 31–37, the same
    // ranges as numeroEmpenho and numeroParcela. A row shorter than 37 characters, or a null row,
    // makes substring throw, and the whole row is quoted instead.
    public String montaIdentificadorRegistro(String row) {
        try {
            return " Id: Número do empenho " + row.substring(20, 30) + ", Número da parcela " + row.substring(30, 37);
        } catch (Exception ex) {
            return "Linha do Arquivo [" + row + "]";
        }
    }
}
